/*
 * Connects Kawa's generic procedure calls to one MAP1 form instance. Each ModuleMethod carries an
 * integer selector: the matchN methods test whether N arguments fit that selector, and the applyN
 * methods run it. matchN type-checks the arguments and, on success, stores them with the procedure
 * and an argument count in the CallContext. applyN receives the arguments directly, casts them and
 * calls a method on $main or a static MAP1 lambda. The only shared state is $main, which must be
 * set before any instance-bound selector is applied, or the call throws NullPointerException.
 */
package com.brisalia.dil;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/* Routes Kawa procedure calls on the MAP1 form to its methods by selector. */
public class MAP1$frame extends ModuleBody
{
  /**
   * Form instance that all instance-bound selectors call. The static lambda cases in apply0 never
   * read it.
   */
  MAP1 $main;

  /**
   * Runs one-argument selectors. Each typed case casts first and turns a ClassCastException into
   * WrongType, naming the Scheme-side procedure and the 1-based argument position. The caller then
   * sees that name instead of a raw Java cast failure. Calls with no result return Values.empty,
   * Kawa's zero-value result.
   */
  public Object apply1(ModuleMethod proc, Object arg1) throws Throwable
  {
    switch (proc.selector)
    {
    case 1:
    {
      Bundle bundle;
      try
      {
        bundle = (Bundle)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "onCreate", 1, arg1);
      }
      this.$main.onCreate(bundle);
      return Values.empty;
    }
    // apply2 also handles selector 4, with an extra argument. Which one runs depends only on how
    // many arguments the call supplies.
    case 4:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      return this.$main.lookupInFormEnvironment(symbol);
    }
    case 6:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
      }
      // The Java boolean maps to the shared Boolean.TRUE and Boolean.FALSE constants, so no new
      // box is created per call.
      return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    // These selectors pass the argument through untyped, so no cast or WrongType can happen here.
    // Any type check is left to the MAP1 method.
    case 11:
      this.$main.addToFormDoAfterCreation(arg1);
      return Values.empty;
    case 12:
      this.$main.sendError(arg1);
      return Values.empty;
    case 2:
      this.$main.androidLogForm(arg1);
      return Values.empty;
    case 13:
      this.$main.processException(arg1);
      return Values.empty;
    }
    // Any selector not listed defers to ModuleBody, including ones that only exist at other
    // arities.
    return super.apply1(proc, arg1);
  }

  /**
   * Tests whether one argument fits the selector without running it. On success it stores the
   * argument, the procedure and pc = 1 (the number of stored values) in ctx and returns 0. On a
   * type mismatch it returns a negative code and writes nothing to ctx.
   */
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    switch (proc.selector)
    {
    case 1:
      if (arg1 instanceof MAP1)
      {
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      }

      return -786431;
    case 4:
      // instanceof is false for null, so a null argument gets the failure code here instead of
      // matching.
      if (arg1 instanceof Symbol)
      {
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      }

      return -786431;
    case 6:
      if (arg1 instanceof Symbol)
      {
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      }

      return -786431;
    // Untyped selectors accept any value, including null, because no instanceof test is made.
    case 11:
      ctx.value1 = arg1;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    case 12:
      ctx.value1 = arg1;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    case 2:
      ctx.value1 = arg1;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    case 13:
      if (arg1 instanceof MAP1)
      {
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      }

      return -786431;
    }
    return super.match1(proc, arg1, ctx);
  }

  /**
   * Runs two-argument selectors. Only the first argument is ever cast; the second goes through as
   * a plain Object. Selector 15 returns whatever lookupHandler yields, unchanged.
   */
  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable
  {
    switch (proc.selector)
    {
    case 3:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-form-environment", 1, arg1);
      }
      this.$main.addToFormEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 4:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      // Two-argument form of the lookup that apply1 runs for the same selector, with arg2
      // forwarded as the second parameter.
      return this.$main.lookupInFormEnvironment(symbol, arg2);
    }
    case 7:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
      }
      this.$main.addToGlobalVarEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 8:
      this.$main.addToEvents(arg1, arg2);
      return Values.empty;
    case 10:
      this.$main.addToGlobalVars(arg1, arg2);
      return Values.empty;
    case 15:
      return this.$main.lookupHandler(arg1, arg2);
    }
    return super.apply2(proc, arg1, arg2);
  }

  /**
   * Works like match1 for two arguments. Only arg1 is type-checked, and success records both
   * values with pc = 2.
   */
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    switch (proc.selector)
    {
    case 3:
      if (arg1 instanceof Symbol)
      {
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      }

      return -786431;
    case 4:
      if (arg1 instanceof Symbol)
      {
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      }

      return -786431;
    case 7:
      if (arg1 instanceof Symbol)
      {
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      }

      return -786431;
    case 8:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    case 10:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    case 15:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    }
    return super.match2(proc, arg1, arg2, ctx);
  }

  /**
   * Selector 9 forwards four untyped values. Selector 14 casts each argument in order, so the
   * first failing cast decides which position WrongType reports. For example, a valid Component
   * followed by a non-String second argument reports position 2.
   */
  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (proc.selector)
    {
    case 9:
      this.$main.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    case 14:
    {
      Component component;
      try
      {
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 1, arg1);
      }
      String componentName;
      try
      {
        componentName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 2, arg2);
      }
      String eventName;
      try
      {
        eventName = (String)arg3;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 3, arg3);
      }
      Object[] args;
      try
      {
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 4, arg4);
      }
      // Boxed to the shared Boolean constants, as in apply1.
      return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    }
    return super.apply4(proc, arg1, arg2, arg3, arg4);
  }

  /**
   * Selector 14 checks its arguments one at a time and stores each in ctx as soon as it passes. A
   * later failure can therefore leave earlier value slots filled while ctx.proc and ctx.pc stay
   * unset. The returned code rises by one per position: -786431 for argument 1, -786430 for 2,
   * -786429 for 3, -786428 for 4.
   */
  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    switch (proc.selector)
    {
    // Selector 9 checks nothing and always matches, with pc = 4.
    case 9:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.value3 = arg3;
      ctx.value4 = arg4;
      ctx.proc = proc;
      ctx.pc = 4;
      return 0;
    case 14:
      if (arg1 instanceof MAP1)
      {
        ctx.value1 = arg1;
        if (arg2 instanceof Component)
        {
          ctx.value2 = arg2;
          if (arg3 instanceof String)
          {
            ctx.value3 = arg3;
            if (arg4 instanceof String)
            {
              ctx.value4 = arg4;
              ctx.proc = proc;
              ctx.pc = 4;
              return 0;
            }

            return -786428;
          }

          return -786429;
        }

        return -786430;
      }

      return -786431;
    }
    return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
  }

  /**
   * Zero-argument selectors. 17 runs $define on the form, 29 and 32 call click handlers on $main
   * and return their results, and every other case calls a static MAP1 lambda that does not touch
   * $main.
   */
  public Object apply0(ModuleMethod proc) throws Throwable
  {
    switch (proc.selector)
    {
    case 17:
      this.$main.$define();
      return Values.empty;
    case 29:
      return this.$main.Button2$Click();
    case 32:
      return this.$main.Button1$Click();
    case 16:
      return MAP1.lambda2();
    case 18:
      return MAP1.lambda3();
    case 19:
      return MAP1.lambda4();
    case 20:
      return MAP1.lambda5();
    case 21:
      return MAP1.lambda6();
    case 22:
      return MAP1.lambda7();
    case 23:
      return MAP1.lambda8();
    case 24:
      return MAP1.lambda9();
    case 25:
      return MAP1.lambda10();
    case 26:
      return MAP1.lambda11();
    case 27:
      return MAP1.lambda12();
    case 28:
      return MAP1.lambda13();
    case 30:
      return MAP1.lambda14();
    case 31:
      return MAP1.lambda15();
    case 33:
      return MAP1.lambda16();
    case 34:
      return MAP1.lambda17();
    case 35:
      return MAP1.lambda18();
    case 36:
      return MAP1.lambda19();
    case 37:
      return MAP1.lambda20();
    case 38:
      return MAP1.lambda21();
    case 39:
      return MAP1.lambda22();
    case 40:
      return MAP1.lambda23();
    case 41:
      return MAP1.lambda24();
    case 42:
      return MAP1.lambda25();
    }
    return super.apply0(proc);
  }

  /**
   * Every zero-argument selector from 16 to 42 is accepted unconditionally, since there is nothing
   * to type-check. pc = 0 records that no values were stored.
   */
  public int match0(ModuleMethod proc, CallContext ctx)
  {
    switch (proc.selector)
    {
    case 16:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 17:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 18:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 19:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 20:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 21:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 22:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 23:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 24:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 25:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 26:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 27:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 28:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 29:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 30:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 31:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 32:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 33:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 34:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 35:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 36:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 37:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 38:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 39:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 40:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 41:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    case 42:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    }
    // Selectors outside 16 to 42 fall back to ModuleBody's handling.
    return super.match0(proc, ctx);
  }
}
