/*
 * Dispatches calls to the form's procedures to methods of the Registration object held in $main,
 * or to static lambdas on Registration, using the integer selector on each ModuleMethod. Each
 * arity handled (zero, one, two and four arguments) has a pair of methods. The matchN method
 * checks argument types, stores the arguments in the CallContext with pc set to the argument
 * count, and returns 0, or returns a negative code to reject. The matching applyN casts the
 * arguments and makes the call. A failed cast becomes a WrongType error naming the procedure and
 * the 1-based argument position, and selectors a pair does not list go to the ModuleBody
 * superclass.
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

/**
 * Routes calls of the form's module procedures, picked by selector, to the owning Registration form.
 */
public class Registration$frame extends ModuleBody
{
  /**
   * Form instance that every instance-method selector calls into. It is read on each call and
   * never assigned in this class, so it must be set before any applyN runs, or the call throws a
   * NullPointerException.
   */
  Registration $main;
  
  /**
   * Handles one-argument selectors: 4 and 6 take a Symbol, 1 takes a Bundle, and 2, 11, 12, 13 and
   * 49 pass the value through uncast. Procedures with no useful result return Values.empty, the
   * empty multiple-value result, instead of null.
   */
  public Object apply1(ModuleMethod method, Object value) throws Throwable
  {
    switch (method.selector)
    {
    case 4: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)value;
      } catch (ClassCastException e) {
        // The trailing 1 is the 1-based position of the bad argument, reported in the error
        // together with the procedure name.
        throw new WrongType(e, "lookup-in-form-environment", 1, value);
      }
      return this.$main.lookupInFormEnvironment(symbol);
    }
    
    case 6: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)value;
      } catch (ClassCastException e) {
        throw new WrongType(e, "is-bound-in-form-environment", 1, value);
      }
      // Boxes the Java boolean as one of the shared Boolean constants so the caller receives an
      // Object.
      return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    
    case 2: 
      this.$main.androidLogForm(value);
      return Values.empty;
    
    case 1: 
    {
      Bundle bundle;
      try {
        bundle = (Bundle)value;
      } catch (ClassCastException e) {
        throw new WrongType(e, "onCreate", 1, value);
      }
      this.$main.onCreate(bundle);
      return Values.empty;
    }
    
    case 11: 
      this.$main.addToFormDoAfterCreation(value);
      return Values.empty;
    
    case 12: 
      this.$main.sendError(value);
      return Values.empty;
    
    case 13: 
      this.$main.processException(value);
      return Values.empty;
    
    case 49: 
      // Unlike the other uncast cases in this method, the form method's result is returned to the
      // caller.
      return this.$main.Firebase_DB1$TagList(value);
    }
    // Any selector not listed falls through here; for example, 3 is handled only in apply2.
    return super.apply1(method, value);
  }
  
  /**
   * Checks a single argument before apply1 runs. On acceptance it stores the argument in
   * context.value1, records the method, sets pc to 1 and returns 0. A failed instanceof returns
   * -786431 without storing anything.
   */
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    switch (method.selector)
    {
    case 4: 
      // Same Symbol test that apply1 makes by cast, so a call matched here does not reach the
      // WrongType path there.
      if (!(value instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 6: 
      if (!(value instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    // No type check: any value is accepted, including null, which the instanceof-guarded cases
    // reject because instanceof is false for null.
    case 2: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 1: 
      if (!(value instanceof Registration)) {
        return -786431;
      }
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 11: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 12: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 13: 
      if (!(value instanceof Registration)) {
        return -786431;
      }
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 49: 
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, value, context);
  }
  
  /**
   * Two-argument selectors: 3, 4 and 7 require a Symbol first and pass the second value untouched,
   * while 8, 10 and 15 cast nothing. Selector 4 also has a one-argument form in apply1; here the
   * extra value goes to the two-argument lookupInFormEnvironment overload.
   */
  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable
  {
    switch (method.selector)
    {
    case 3: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-form-environment", 1, value1);
      }
      this.$main.addToFormEnvironment(symbol, value2);
      return Values.empty;
    }
    
    case 4: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "lookup-in-form-environment", 1, value1);
      }
      return this.$main.lookupInFormEnvironment(symbol, value2);
    }
    
    case 7: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-global-var-environment", 1, value1);
      }
      this.$main.addToGlobalVarEnvironment(symbol, value2);
      return Values.empty;
    }
    
    case 8: 
      this.$main.addToEvents(value1, value2);
      return Values.empty;
    
    case 10: 
      this.$main.addToGlobalVars(value1, value2);
      return Values.empty;
    
    case 15: 
      // Besides selector 4, this is the only two-argument case that returns the form's result
      // instead of Values.empty.
      return this.$main.lookupHandler(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
  
  /**
   * Mirrors apply2's checks: only the first argument is type-tested, and on success both arguments
   * go into the context with pc set to 2.
   */
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)
  {
    switch (method.selector)
    {
    case 3: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 4: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 7: 
      if (!(value1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 8: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 10: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 15: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    return super.match2(method, value1, value2, context);
  }
  
  /**
   * Selector 9 forwards four uncast values. Selector 14 casts each argument in order, so only the
   * first failing cast is reported, with its position from 1 to 4, and the later casts are not
   * tried.
   */
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable
  {
    switch (method.selector)
    {
    case 9: 
      this.$main.addToComponents(value1, value2, value3, value4);
      return Values.empty;
    
    case 14: 
    {
      Component component;
      try {
        component = (Component)value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 1, value1);
      }
      String componentName;
      try {
        componentName = (String)value2;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 2, value2);
      }
      String eventName;
      try {
        eventName = (String)value3;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 3, value3);
      }
      Object[] args;
      try {
        args = (Object[])value4;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 4, value4);
      }
      // The boolean result is boxed to Boolean.TRUE or Boolean.FALSE.
      return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    }
    return super.apply4(method, value1, value2, value3, value4);
  }
  
  /**
   * For selector 14 each argument is tested and stored in turn, and the rejection code rises by
   * one per position, from -786431 for the first to -786428 for the fourth. A failure therefore
   * leaves the earlier arguments already written to the context.
   */
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    switch (method.selector)
    {
    // No checks for selector 9: all four values are stored and pc is 4.
    case 9: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 14: 
      if (!(value1 instanceof Registration)) {
        return -786431;
      }
      context.value1 = value1;
      if (!(value2 instanceof Component)) {
        return -786430;
      }
      context.value2 = value2;
      if (!(value3 instanceof String)) {
        return -786429;
      }
      context.value3 = value3;
      if (!(value4 instanceof String)) {
        return -786428;
      }
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    }
    return super.match4(method, value1, value2, value3, value4, context);
  }
  
  /**
   * Zero-argument selectors 16 to 48. Most call a static lambdaN on Registration and return its
   * value. Selectors 17, 39 and 44 use the $main instance instead, and only 17 returns
   * Values.empty.
   */
  public Object apply0(ModuleMethod method) throws Throwable
  {
    switch (method.selector)
    {
    case 16: 
      return Registration.lambda2();
    
    case 17: 
      // $define runs on the instance, and this case returns Values.empty without using any result
      // from it.
      this.$main.$define();
      return Values.empty;
    
    case 18: 
      return Registration.lambda3();
    
    case 19: 
      return Registration.lambda4();
    
    case 20: 
      return Registration.lambda5();
    
    case 21: 
      return Registration.lambda6();
    
    case 22: 
      return Registration.lambda7();
    
    case 23: 
      return Registration.lambda8();
    
    case 24: 
      return Registration.lambda9();
    
    case 25: 
      return Registration.lambda10();
    
    case 26: 
      return Registration.lambda11();
    
    case 27: 
      return Registration.lambda12();
    
    case 28: 
      return Registration.lambda13();
    
    case 29: 
      return Registration.lambda14();
    
    case 30: 
      return Registration.lambda15();
    
    case 31: 
      return Registration.lambda16();
    
    case 32: 
      return Registration.lambda17();
    
    case 33: 
      return Registration.lambda18();
    
    case 34: 
      return Registration.lambda19();
    
    case 35: 
      return Registration.lambda20();
    
    case 36: 
      return Registration.lambda21();
    
    case 37: 
      return Registration.lambda22();
    
    case 38: 
      return Registration.lambda23();
    
    case 39: 
      // Click handlers return the form method's result, unlike $define above.
      return this.$main.Button1$Click();
    
    case 40: 
      // Lambda numbering skips the button selectors, so selector 40 maps to lambda24 and the
      // number cannot be derived from the selector. Adding an entry means checking the whole
      // table.
      return Registration.lambda24();
    
    case 41: 
      return Registration.lambda25();
    
    case 42: 
      return Registration.lambda26();
    
    case 43: 
      return Registration.lambda27();
    
    case 44: 
      return this.$main.Button2$Click();
    
    case 45: 
      return Registration.lambda28();
    
    case 46: 
      return Registration.lambda29();
    
    case 47: 
      return Registration.lambda30();
    
    case 48: 
      return Registration.lambda31();
    }
    return super.apply0(method);
  }
  
  /**
   * Accepts every selector from 16 to 48 without checks, since there are no arguments. It only
   * records the method and sets pc to 0; the order of the cases does not matter in a switch.
   */
  public int match0(ModuleMethod method, CallContext context)
  {
    switch (method.selector)
    {
    case 38: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 17: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 18: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 19: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 16: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 21: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 22: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 20: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 23: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 24: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 25: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 27: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 26: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 28: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 29: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 30: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 31: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 32: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 33: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 34: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 35: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 36: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 37: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 39: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 40: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 41: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 42: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 43: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 44: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 45: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 46: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 47: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 48: 
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    // A selector added to apply0 must also be listed above, otherwise matching falls through to
    // ModuleBody instead of reaching apply0's case.
    return super.match0(method, context);
  }
}
