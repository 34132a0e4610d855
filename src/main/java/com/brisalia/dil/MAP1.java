/*
 * Builds a screen where the user types a latitude and a longitude. When both are numbers within
 * range, it loads that point on a map page in the web view; otherwise it shows an alert, and the
 * back button closes the screen. $define queues global values, components with their setup thunks,
 * event bindings and after-creation thunks, then runs those queues in that order, so every
 * component exists before a thunk reads it through the static MAP1 field. formEnvironment binds
 * names to the screen, its components and its handlers, and dispatchEvent uses it both to check
 * the sending component and to find the handler bound under component$event.
 */
package com.brisalia.dil;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.TextBox;
import com.google.appinventor.components.runtime.WebViewer;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The map screen, opened from Registration: shows a point, given by its latitude and longitude, on
 * the map page.
 */
public class MAP1 extends Form
{
  /** The screen that $define last ran on; the static thunks reach its components through it. */
  public static MAP1 MAP1;

  /**
   * Java runs field initialisers and instance blocks in textual order, so the frame already points
   * at this screen when the ModuleMethod fields below are built on it.
   */
  final MAP1$frame $frame = new MAP1$frame();
  {
    $frame.$main = this;
  }
  /**
   * The last argument packs the accepted argument counts as the maximum in the upper bits and the
   * minimum in the low 12 bits: 4097 is exactly one, 8194 exactly two, 8193 one or two, 16388
   * exactly four, and 0 none.
   */
  public final ModuleMethod onCreate = new ModuleMethod($frame, 1, "onCreate", 4097);
  public final ModuleMethod android$Mnlog$Mnform = new ModuleMethod($frame, 2, "android-log-form", 4097);
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod($frame, 3, "add-to-form-environment", 8194);
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 4, "lookup-in-form-environment", 8193);
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 6, "is-bound-in-form-environment", 4097);
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod($frame, 7, "add-to-global-var-environment", 8194);
  public final ModuleMethod add$Mnto$Mnevents = new ModuleMethod($frame, 8, "add-to-events", 8194);
  public final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod($frame, 9, "add-to-components", 16388);
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod($frame, 10, "add-to-global-vars", 8194);
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod($frame, 11, "add-to-form-do-after-creation", 4097);
  public final ModuleMethod send$Mnerror = new ModuleMethod($frame, 12, "send-error", 4097);
  public final ModuleMethod process$Mnexception = new ModuleMethod($frame, 13, "process-exception", 4097);
  public final ModuleMethod dispatchEvent = new ModuleMethod($frame, 14, "dispatchEvent", 16388);
  public final ModuleMethod lookup$Mnhandler = new ModuleMethod($frame, 15, "lookup-handler", 8194);
  /**
   * $define, the click handlers and the numbered lambdas take no arguments, and the lambdas carry
   * no name, so only their second argument tells them apart.
   */
  final ModuleMethod $define = new ModuleMethod($frame, 17, "$define", 0);
  final ModuleMethod Button2$Click = new ModuleMethod($frame, 29, "Button2$Click", 0);
  final ModuleMethod Button1$Click = new ModuleMethod($frame, 32, "Button1$Click", 0);
  final ModuleMethod lambda$Fn2 = new ModuleMethod($frame, 16, null, 0);
  final ModuleMethod lambda$Fn3 = new ModuleMethod($frame, 18, null, 0);
  final ModuleMethod lambda$Fn4 = new ModuleMethod($frame, 19, null, 0);
  final ModuleMethod lambda$Fn5 = new ModuleMethod($frame, 20, null, 0);
  final ModuleMethod lambda$Fn6 = new ModuleMethod($frame, 21, null, 0);
  final ModuleMethod lambda$Fn7 = new ModuleMethod($frame, 22, null, 0);
  final ModuleMethod lambda$Fn8 = new ModuleMethod($frame, 23, null, 0);
  final ModuleMethod lambda$Fn9 = new ModuleMethod($frame, 24, null, 0);
  final ModuleMethod lambda$Fn10 = new ModuleMethod($frame, 25, null, 0);
  final ModuleMethod lambda$Fn11 = new ModuleMethod($frame, 26, null, 0);
  final ModuleMethod lambda$Fn12 = new ModuleMethod($frame, 27, null, 0);
  final ModuleMethod lambda$Fn13 = new ModuleMethod($frame, 28, null, 0);
  final ModuleMethod lambda$Fn14 = new ModuleMethod($frame, 30, null, 0);
  final ModuleMethod lambda$Fn15 = new ModuleMethod($frame, 31, null, 0);
  final ModuleMethod lambda$Fn16 = new ModuleMethod($frame, 33, null, 0);
  final ModuleMethod lambda$Fn17 = new ModuleMethod($frame, 34, null, 0);
  final ModuleMethod lambda$Fn18 = new ModuleMethod($frame, 35, null, 0);
  final ModuleMethod lambda$Fn19 = new ModuleMethod($frame, 36, null, 0);
  final ModuleMethod lambda$Fn20 = new ModuleMethod($frame, 37, null, 0);
  final ModuleMethod lambda$Fn21 = new ModuleMethod($frame, 38, null, 0);
  final ModuleMethod lambda$Fn22 = new ModuleMethod($frame, 39, null, 0);
  final ModuleMethod lambda$Fn23 = new ModuleMethod($frame, 40, null, 0);
  final ModuleMethod lambda$Fn24 = new ModuleMethod($frame, 41, null, 0);
  final ModuleMethod lambda$Fn25 = new ModuleMethod($frame, 42, null, 0);

  /**
   * These fields are public because $define assigns each one by reflection with getField, matching
   * the name given to addToComponents.
   */
  public Label Label1, Label2, Label3;
  public TextBox TextBox1, TextBox2;
  public Button Button1, Button2;
  public WebViewer WebViewer1;
  public Notifier Notifier1;

  /**
   * Binds the screen's name, each component's name and each handler's component$event name to its
   * object; looking up a name that is not bound gives Boolean.FALSE.
   */
  final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
  /**
   * Holds the evaluated globals, filled only after all components are created, so handlers read
   * plain numbers and strings here rather than thunks.
   */
  final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * Each entry holds the container name, component type, component name, and either an init thunk
   * or Boolean.FALSE, in creation order.
   */
  final List<Object[]> components = new ArrayList<>();
  final List<Object[]> events = new ArrayList<>();
  final List<Object[]> globalVars = new ArrayList<>();
  final List<Object> formDoAfterCreation = new ArrayList<>();

  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
  }

  public void $define()
  {
    // This is set first because every setup lambda reaches components through this static field,
    // so it must name this screen before any thunk runs.
    MAP1 = this;
    // Binding the screen under its own name lets the creation loop find it as the container of
    // every component.
    addToFormEnvironment(Symbol.valueOf("MAP1"), this);
    addToGlobalVars("mapAddress", lambda$Fn2);
    addToGlobalVars("zoom", lambda$Fn3);
    addToGlobalVars("minLatitude", lambda$Fn4);
    addToGlobalVars("maxLatitude", lambda$Fn5);
    addToGlobalVars("minLongitude", lambda$Fn6);
    addToGlobalVars("maxLongitude", lambda$Fn7);
    addToGlobalVars("rangesMessage", lambda$Fn8);
    addToComponents("MAP1", "Label", "Label1", lambda$Fn9);
    addToComponents("MAP1", "Label", "Label2", lambda$Fn10);
    addToComponents("MAP1", "TextBox", "TextBox1", lambda$Fn11);
    addToComponents("MAP1", "Label", "Label3", lambda$Fn12);
    addToComponents("MAP1", "TextBox", "TextBox2", lambda$Fn13);
    addToComponents("MAP1", "Button", "Button1", lambda$Fn14);
    addToComponents("MAP1", "Button", "Button2", lambda$Fn15);
    addToComponents("MAP1", "WebViewer", "WebViewer1", lambda$Fn16);
    // Boolean.FALSE marks a component with no setup thunk, and the loop then skips applying one.
    addToComponents("MAP1", "Notifier", "Notifier1", Boolean.FALSE);
    addToEvents("Button1", "Click");
    addToFormEnvironment(Symbol.valueOf("Button1$Click"), Button1$Click);
    addToEvents("Button2", "Click");
    addToFormEnvironment(Symbol.valueOf("Button2$Click"), Button2$Click);
    // This thunk runs last, after events are registered; here it sets the screen title.
    addToFormDoAfterCreation(lambda$Fn17);
    try
    {
      for (Object[] component : components)
      {
        // For Label1 the class is Form's package plus ".Label", constructed with the screen bound
        // under "MAP1" as its container.
        Object created = Class.forName(Form.class.getPackage().getName() + "." + component[1])
            .getConstructor(Form.class).newInstance(lookupInFormEnvironment(Symbol.valueOf((String)component[0])));
        // The field is set before the init thunk runs, because the thunk reads the component back
        // through the static MAP1 field.
        getClass().getField((String)component[2]).set(this, created);
        addToFormEnvironment(Symbol.valueOf((String)component[2]), created);
        // This is an identity test against the FALSE marker; any other value is cast to
        // ModuleMethod and applied.
        if (component[3] != Boolean.FALSE)
          ((ModuleMethod)component[3]).applyN();
      }
      // Globals are evaluated only now, after components exist, and each value is stored under its
      // name; for example, zoom becomes 15.
      for (Object[] globalVar : globalVars)
        addToGlobalVarEnvironment(Symbol.valueOf((String)globalVar[0]), ((ModuleMethod)globalVar[1]).applyN());
      // Registers Button1 Click and Button2 Click with the runtime's event dispatcher for this
      // screen.
      for (Object[] event : events)
        EventDispatcher.registerEventForDelegation(this, (String)event[0], (String)event[1]);
      for (Object thunk : formDoAfterCreation)
        ((ModuleMethod)thunk).applyN();
    }
    catch (Throwable e)
    {
      // Any failure skips the setup steps that remain, and its message is shown as a toast and
      // logged.
      processException(e);
    }
  }

  public void androidLogForm(Object message)
  {
    // Logs at info level with the screen name as tag; String.valueOf turns a null message into
    // "null".
    Log.i("MAP1", String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    // The one-argument form gives Boolean.FALSE for names that are not bound, the value
    // dispatchEvent reads as no handler.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    // Unlike the lookup, this tells a name bound to Boolean.FALSE apart from a name that is not
    // bound.
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    // A second put under the same name replaces the first value.
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] { componentName, eventName });
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    // This only queues the entry; nothing is created until the loop in $define.
    components.add(new Object[] { containerName, componentType, componentName, initThunk });
  }

  public void addToGlobalVars(Object name, Object valueThunk)
  {
    globalVars.add(new Object[] { name, valueThunk });
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError(Object message)
  {
    // Shows the message as a long toast and then logs it, so the user and the log see the same
    // text.
    Toast.makeText(this, String.valueOf(message), Toast.LENGTH_LONG).show();
    androidLogForm(message);
  }

  public void processException(Object exception)
  {
    // Only the exception's message is reported, and the cast requires a Throwable to be passed.
    sendError(((Throwable)exception).getMessage());
  }

  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    Object handler = lookupHandler(componentName, eventName);
    // The event is refused unless the object bound under componentName is this very component and
    // a handler is bound; false tells the caller the event was not handled.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component || handler == Boolean.FALSE)
      return false;
    try
    {
      ((ModuleMethod)handler).applyN(args);
    }
    catch (Throwable e)
    {
      // A handler failure is shown to the user, yet the event still counts as handled and true is
      // returned.
      processException(e);
    }
    return true;
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Joins the names with $, so Button2 and Click give Button2$Click, the key bound in $define.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  /** Applies the delayed operands in turn while each gives anything but #f. */
  static boolean processAndDelayed(ModuleMethod... operands) throws Throwable
  {
    // This short-circuits: once an operand gives #f, later ones are never applied, which keeps
    // parseDouble away from text the pattern rejected.
    for (ModuleMethod operand : operands)
      if (operand.applyN() == Boolean.FALSE)
        return false;
    return true;
  }

  public Object Button1$Click() throws Throwable
  {
    if (processAndDelayed(lambda$Fn18, lambda$Fn22))
      WebViewer1.GoToUrl(globalVarEnvironment.get(Symbol.valueOf("mapAddress")) + "?mlat=" + TextBox1.Text() + "&mlon=" + TextBox2.Text()
          + "#map=" + globalVarEnvironment.get(Symbol.valueOf("zoom")) + "/" + TextBox1.Text() + "/" + TextBox2.Text());
    else
      Notifier1.ShowAlert((String)globalVarEnvironment.get(Symbol.valueOf("rangesMessage")));
    return Values.empty;
  }

  public Object Button2$Click()
  {
    // Closes this screen, returning to the activity that started it, such as Registration after
    // its Map button.
    finish();
    return Values.empty;
  }

  static Object lambda2()
  {
    // Stored as mapAddress; Button1$Click appends "?mlat=" straight after it, so this address
    // keeps its trailing slash.
    return "https://www.openstreetmap.org/";
  }

  static Object lambda3()
  {
    // The zoom level comes first in the #map= fragment, before latitude and longitude.
    return 15;
  }

  static Object lambda4()
  {
    // The bounds are Integer values; the range checks cast them to Integer and compare them with
    // the parsed double, so 90.5 fails the latitude maximum of 90.
    return -90;
  }

  static Object lambda5()
  {
    return 90;
  }

  static Object lambda6()
  {
    return -180;
  }

  static Object lambda7()
  {
    return 180;
  }

  static Object lambda8()
  {
    // Shown for any rejected input, whether the text is not a number or is out of range.
    return "Enter a latitude from -90 to 90 and a longitude from -180 to 180.";
  }

  static Object lambda9()
  {
    // Each setup lambda runs right after its component is created and assigned to its field.
    MAP1.Label1.Text("Enter a point to show on the map.");
    return Values.empty;
  }

  static Object lambda10()
  {
    MAP1.Label2.Text("Latitude");
    return Values.empty;
  }

  static Object lambda11()
  {
    MAP1.TextBox1.Hint("Latitude, from -90 to 90");
    return Values.empty;
  }

  static Object lambda12()
  {
    MAP1.Label3.Text("Longitude");
    return Values.empty;
  }

  static Object lambda13()
  {
    MAP1.TextBox2.Hint("Longitude, from -180 to 180");
    return Values.empty;
  }

  static Object lambda14()
  {
    MAP1.Button1.Text("Show on map");
    return Values.empty;
  }

  static Object lambda15()
  {
    MAP1.Button2.Text("Back");
    return Values.empty;
  }

  static Object lambda16()
  {
    // The web view's start page, which stays the last loaded URL when a point is rejected.
    MAP1.WebViewer1.HomeUrl("https://www.openstreetmap.org/");
    return Values.empty;
  }

  static Object lambda17()
  {
    // Runs after all components and globals exist.
    MAP1.Title("Map");
    return Values.empty;
  }

  static Object lambda18() throws Throwable
  {
    // Latitude passes only if the text is a plain decimal, at least minLatitude and at most
    // maxLatitude, tested in that order.
    return processAndDelayed(MAP1.lambda$Fn19, MAP1.lambda$Fn20, MAP1.lambda$Fn21);
  }

  static Object lambda19()
  {
    // Accepts an optional minus sign, digits and an optional fraction: "48.85" and "-2" pass,
    // while "", "+5", ".5" and "1e3" fail.
    return MAP1.TextBox1.Text().matches("-?\\d+(\\.\\d+)?");
  }

  static Object lambda20()
  {
    // This is reached only after the pattern matched, so parseDouble gets a plain decimal here;
    // the Integer bound widens to double for the comparison.
    return Double.parseDouble(MAP1.TextBox1.Text()) >= (Integer)MAP1.globalVarEnvironment.get(Symbol.valueOf("minLatitude"));
  }

  static Object lambda21()
  {
    return Double.parseDouble(MAP1.TextBox1.Text()) <= (Integer)MAP1.globalVarEnvironment.get(Symbol.valueOf("maxLatitude"));
  }

  static Object lambda22() throws Throwable
  {
    // Runs the same three checks as the latitude, on TextBox2 against the longitude bounds.
    return processAndDelayed(MAP1.lambda$Fn23, MAP1.lambda$Fn24, MAP1.lambda$Fn25);
  }

  static Object lambda23()
  {
    // An empty longitude fails here, so the alert is shown and no parse is attempted.
    return MAP1.TextBox2.Text().matches("-?\\d+(\\.\\d+)?");
  }

  static Object lambda24()
  {
    return Double.parseDouble(MAP1.TextBox2.Text()) >= (Integer)MAP1.globalVarEnvironment.get(Symbol.valueOf("minLongitude"));
  }

  static Object lambda25()
  {
    // -180.5 or 180.5 passes the pattern but fails one of these two bounds.
    return Double.parseDouble(MAP1.TextBox2.Text()) <= (Integer)MAP1.globalVarEnvironment.get(Symbol.valueOf("maxLongitude"));
  }
}
