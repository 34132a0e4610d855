// Stand-in for Kawa 1.x's gnu.expr.ModuleBody: the frame that a module's procedures are routed
// through. A frame overrides the matchN/applyN pairs for the selectors it handles; what reaches
// these defaults is a call with an argument count that the procedure doesn't take.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  /** The code a matchN returns for an argument count that the frame doesn't handle. */
  public static final int NO_MATCH = -1;

  public int match0(ModuleMethod proc, CallContext ctx)
  {
    return NO_MATCH;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    return NO_MATCH;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    return NO_MATCH;
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod proc) throws Throwable
  {
    throw proc.wrongArguments(0);
  }

  public Object apply1(ModuleMethod proc, Object arg1) throws Throwable
  {
    throw proc.wrongArguments(1);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable
  {
    throw proc.wrongArguments(2);
  }

  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    throw proc.wrongArguments(4);
  }
}
