// Stand-in for Kawa 1.x's gnu.mapping.CallContext: where a module's matchN leaves a call's
// procedure, argument count and arguments for its applyN.
package gnu.mapping;

public class CallContext
{
  public Object proc;
  public int pc;
  public Object value1, value2, value3, value4;
}
