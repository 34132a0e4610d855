/*
 * Builds a registration screen with seven text fields, a Register button and a Map button that
 * opens the map screen. Register checks that every field is filled and then asks the Firebase
 * database for its tag list. The list comes back as a TagList event, whose handler stores the
 * other six fields under the entered name unless that name is already a tag, and alerts the user
 * either way. $define queues globals, components with setup thunks, event bindings and a title
 * thunk, then runs them in that order; the static Registration field lets the setup and check
 * lambdas reach the new components. formEnvironment binds names to components and handlers, so
 * dispatchEvent can verify the sender and find component$event handlers.
 */
package com.brisalia.dil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.FirebaseDB;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.TextBox;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The app's first screen: a user enters their details and registers under their name, unless the
 * Firebase database already holds that name.
 */
public class Registration extends Form
{
  /** The screen that $define last ran on; the static thunks reach its components through it. */
  public static Registration Registration;

  /**
   * Because field initialisers and instance blocks run in text order, the frame already knows its
   * screen when the ModuleMethod fields below are built on it.
   */
  final Registration$frame $frame = new Registration$frame();
  {
    $frame.$main = this;
  }
  /**
   * Argument counts are packed as max << 12 | min, so 4097 means exactly one argument and 8193
   * means one or two, matching lookupInFormEnvironment's two overloads.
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
  final ModuleMethod $define = new ModuleMethod($frame, 17, "$define", 0);
  final ModuleMethod Button1$Click = new ModuleMethod($frame, 39, "Button1$Click", 0);
  final ModuleMethod Button2$Click = new ModuleMethod($frame, 44, "Button2$Click", 0);
  /**
   * Takes one argument, the tag list delivered with the TagList event, while the click handlers
   * take none.
   */
  final ModuleMethod Firebase_DB1$TagList = new ModuleMethod($frame, 49, "Firebase_DB1$TagList", 4097);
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
  final ModuleMethod lambda$Fn14 = new ModuleMethod($frame, 29, null, 0);
  final ModuleMethod lambda$Fn15 = new ModuleMethod($frame, 30, null, 0);
  final ModuleMethod lambda$Fn16 = new ModuleMethod($frame, 31, null, 0);
  final ModuleMethod lambda$Fn17 = new ModuleMethod($frame, 32, null, 0);
  final ModuleMethod lambda$Fn18 = new ModuleMethod($frame, 33, null, 0);
  final ModuleMethod lambda$Fn19 = new ModuleMethod($frame, 34, null, 0);
  final ModuleMethod lambda$Fn20 = new ModuleMethod($frame, 35, null, 0);
  final ModuleMethod lambda$Fn21 = new ModuleMethod($frame, 36, null, 0);
  final ModuleMethod lambda$Fn22 = new ModuleMethod($frame, 37, null, 0);
  final ModuleMethod lambda$Fn23 = new ModuleMethod($frame, 38, null, 0);
  final ModuleMethod lambda$Fn24 = new ModuleMethod($frame, 40, null, 0);
  final ModuleMethod lambda$Fn25 = new ModuleMethod($frame, 41, null, 0);
  final ModuleMethod lambda$Fn26 = new ModuleMethod($frame, 42, null, 0);
  final ModuleMethod lambda$Fn27 = new ModuleMethod($frame, 43, null, 0);
  final ModuleMethod lambda$Fn28 = new ModuleMethod($frame, 45, null, 0);
  final ModuleMethod lambda$Fn29 = new ModuleMethod($frame, 46, null, 0);
  final ModuleMethod lambda$Fn30 = new ModuleMethod($frame, 47, null, 0);
  final ModuleMethod lambda$Fn31 = new ModuleMethod($frame, 48, null, 0);

  /**
   * The names of these public fields must equal the component names in $define, since getField
   * finds each field by that name.
   */
  public Label Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8;
  public TextBox TextBox1, TextBox2, TextBox3, TextBox4, TextBox5, TextBox6, TextBox7;
  public Button Button1, Button2;
  public FirebaseDB Firebase_DB1;
  public Notifier Notifier1;

  /**
   * Looking up a name that is not bound returns Boolean.FALSE, the marker dispatchEvent reads as
   * no handler.
   */
  final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
  /**
   * Holds the evaluated messages and the map screen name once $define has run; handlers read them
   * with get, casting the messages to String.
   */
  final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
  final List<Object[]> components = new ArrayList<>();
  final List<Object[]> events = new ArrayList<>();
  final List<Object[]> globalVars = new ArrayList<>();
  /**
   * These thunks are applied last in $define, after events are registered.
   */
  final List<Object> formDoAfterCreation = new ArrayList<>();

  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
  }

  public void $define()
  {
    // Assigned before any thunk runs, because every setup and check lambda reads components
    // through this static field.
    Registration = this;
    // This binding becomes the container of every component below, looked up by this name in the
    // creation loop.
    addToFormEnvironment(Symbol.valueOf("Registration"), this);
    addToGlobalVars("fieldsMissingMessage", lambda$Fn2);
    addToGlobalVars("nameTakenMessage", lambda$Fn3);
    addToGlobalVars("registeredMessage", lambda$Fn4);
    addToGlobalVars("mapScreen", lambda$Fn5);
    addToComponents("Registration", "Label", "Label1", lambda$Fn6);
    addToComponents("Registration", "Label", "Label2", lambda$Fn7);
    addToComponents("Registration", "TextBox", "TextBox1", lambda$Fn8);
    addToComponents("Registration", "Label", "Label3", lambda$Fn9);
    addToComponents("Registration", "TextBox", "TextBox2", lambda$Fn10);
    addToComponents("Registration", "Label", "Label4", lambda$Fn11);
    addToComponents("Registration", "TextBox", "TextBox3", lambda$Fn12);
    addToComponents("Registration", "Label", "Label5", lambda$Fn13);
    addToComponents("Registration", "TextBox", "TextBox4", lambda$Fn14);
    addToComponents("Registration", "Label", "Label6", lambda$Fn15);
    addToComponents("Registration", "TextBox", "TextBox5", lambda$Fn16);
    addToComponents("Registration", "Label", "Label7", lambda$Fn17);
    addToComponents("Registration", "TextBox", "TextBox6", lambda$Fn18);
    addToComponents("Registration", "Label", "Label8", lambda$Fn19);
    addToComponents("Registration", "TextBox", "TextBox7", lambda$Fn20);
    addToComponents("Registration", "Button", "Button1", lambda$Fn21);
    addToComponents("Registration", "Button", "Button2", lambda$Fn22);
    // Its thunk sets the project bucket during setup, before any event is registered.
    addToComponents("Registration", "FirebaseDB", "Firebase_DB1", lambda$Fn23);
    // Notifier1 has no setup, and the FALSE marker makes the loop skip the thunk call.
    addToComponents("Registration", "Notifier", "Notifier1", Boolean.FALSE);
    addToEvents("Button1", "Click");
    addToFormEnvironment(Symbol.valueOf("Button1$Click"), Button1$Click);
    addToEvents("Button2", "Click");
    addToFormEnvironment(Symbol.valueOf("Button2$Click"), Button2$Click);
    // Binds the handler for the database's TagList event, the reply to GetTagList in
    // Button1$Click.
    addToEvents("Firebase_DB1", "TagList");
    addToFormEnvironment(Symbol.valueOf("Firebase_DB1$TagList"), Firebase_DB1$TagList);
    addToFormDoAfterCreation(lambda$Fn31);
    try
    {
      for (Object[] component : components)
      {
        // The type "FirebaseDB" resolves to Form's runtime package plus ".FirebaseDB", constructed
        // with the container bound under "Registration".
        Object created = Class.forName(Form.class.getPackage().getName() + "." + component[1])
            .getConstructor(Form.class).newInstance(lookupInFormEnvironment(Symbol.valueOf((String)component[0])));
        // getField sees only public fields, so each component name needs a public field of the
        // same name, or setup stops with an exception.
        getClass().getField((String)component[2]).set(this, created);
        addToFormEnvironment(Symbol.valueOf((String)component[2]), created);
        // Any value other than the FALSE marker is cast and applied at once, when the new
        // component is already reachable through its field.
        if (component[3] != Boolean.FALSE)
          ((ModuleMethod)component[3]).applyN();
      }
      // Runs after all components exist; mapScreen, for instance, is stored as "MAP1".
      for (Object[] globalVar : globalVars)
        addToGlobalVarEnvironment(Symbol.valueOf((String)globalVar[0]), ((ModuleMethod)globalVar[1]).applyN());
      for (Object[] event : events)
        EventDispatcher.registerEventForDelegation(this, (String)event[0], (String)event[1]);
      // Here the only thunk sets the title to Registration.
      for (Object thunk : formDoAfterCreation)
        ((ModuleMethod)thunk).applyN();
    }
    catch (Throwable e)
    {
      // Steps after the failure are skipped, and the user sees the exception message in a toast.
      processException(e);
    }
  }

  public void androidLogForm(Object message)
  {
    // The tag is the screen name, and String.valueOf turns a null message into "null".
    Log.i("Registration", String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    // HashMap.getOrDefault returns defaultValue only when the name is absent, so a name bound to
    // null still gives null.
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] { componentName, eventName });
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    components.add(new Object[] { containerName, componentType, componentName, initThunk });
  }

  public void addToGlobalVars(Object name, Object valueThunk)
  {
    // This only records the name and thunk; the value is computed later by the loop in $define.
    globalVars.add(new Object[] { name, valueThunk });
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError(Object message)
  {
    // The long toast comes first, then the same text goes to the log.
    Toast.makeText(this, String.valueOf(message), Toast.LENGTH_LONG).show();
    androidLogForm(message);
  }

  public void processException(Object exception)
  {
    sendError(((Throwable)exception).getMessage());
  }

  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    Object handler = lookupHandler(componentName, eventName);
    // Both conditions must hold: the object bound under componentName must be the same instance as
    // the sender, and a handler must be bound; otherwise false reports the event as not handled.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component || handler == Boolean.FALSE)
      return false;
    try
    {
      ((ModuleMethod)handler).applyN(args);
    }
    catch (Throwable e)
    {
      // A failing handler is reported through a toast, but the caller still gets true.
      processException(e);
    }
    return true;
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Firebase_DB1 and TagList give the key Firebase_DB1$TagList.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  /** Applies the delayed operands in turn until one gives anything but #f. */
  static boolean processOrDelayed(ModuleMethod... operands) throws Throwable
  {
    // Stops at the first operand that gives anything other than #f; with emptiness tests as
    // operands, the first empty field ends the scan.
    for (ModuleMethod operand : operands)
      if (operand.applyN() != Boolean.FALSE)
        return true;
    return false;
  }

  public Object Button1$Click() throws Throwable
  {
    // Checks TextBox1 to TextBox7 for emptiness. If any field is empty, the missing-fields alert
    // shows and the database is not asked; otherwise the tag list is requested, and the outcome
    // arrives later through Firebase_DB1$TagList.
    if (processOrDelayed(lambda$Fn24, lambda$Fn25, lambda$Fn26, lambda$Fn27, lambda$Fn28, lambda$Fn29, lambda$Fn30))
      Notifier1.ShowAlert((String)globalVarEnvironment.get(Symbol.valueOf("fieldsMissingMessage")));
    else
      Firebase_DB1.GetTagList();
    return Values.empty;
  }

  public Object Button2$Click()
  {
    // Builds the target class name from the app's package name plus "." plus mapScreen, giving a
    // name ending in ".MAP1", and starts that activity on top of this screen.
    startActivity(new Intent().setClassName(this, getPackageName() + "." + globalVarEnvironment.get(Symbol.valueOf("mapScreen"))));
    return Values.empty;
  }

  public Object Firebase_DB1$TagList(Object value)
  {
    // The name is read when the list arrives, not when Register was tapped.
    String name = TextBox1.Text();
    // The event value must be a List or the cast throws, which dispatchEvent reports as a toast;
    // the name must equal a tag exactly, so a different case or an extra space counts as a new
    // name.
    if (((List<?>)value).contains(name))
      Notifier1.ShowAlert((String)globalVarEnvironment.get(Symbol.valueOf("nameTakenMessage")));
    else
    {
      // Stores surname, phone, e-mail, address, city and country, in that order, as one list under
      // the name as tag.
      Firebase_DB1.StoreValue(name, Arrays.asList(TextBox2.Text(), TextBox3.Text(), TextBox4.Text(), TextBox5.Text(), TextBox6.Text(), TextBox7.Text()));
      Notifier1.ShowAlert((String)globalVarEnvironment.get(Symbol.valueOf("registeredMessage")));
    }
    return Values.empty;
  }

  static Object lambda2()
  {
    // The messages are stored once by $define and read later by the alerts in the handlers.
    return "Please fill in all the fields.";
  }

  static Object lambda3()
  {
    return "This name is already registered.";
  }

  static Object lambda4()
  {
    return "Registration successful.";
  }

  static Object lambda5()
  {
    // The simple class name of the map screen, which Button2$Click appends to the package name.
    return "MAP1";
  }

  static Object lambda6()
  {
    // Each setup lambda runs right after its component is created and assigned, so it can use the
    // field.
    Registration.Label1.Text("Enter your details to register.");
    return Values.empty;
  }

  static Object lambda7()
  {
    Registration.Label2.Text("Name");
    return Values.empty;
  }

  static Object lambda8()
  {
    Registration.TextBox1.Hint("Your name");
    return Values.empty;
  }

  static Object lambda9()
  {
    Registration.Label3.Text("Surname");
    return Values.empty;
  }

  static Object lambda10()
  {
    Registration.TextBox2.Hint("Your surname");
    return Values.empty;
  }

  static Object lambda11()
  {
    Registration.Label4.Text("Phone");
    return Values.empty;
  }

  static Object lambda12()
  {
    Registration.TextBox3.Hint("Your phone number");
    return Values.empty;
  }

  static Object lambda13()
  {
    Registration.Label5.Text("E-mail");
    return Values.empty;
  }

  static Object lambda14()
  {
    Registration.TextBox4.Hint("Your e-mail address");
    return Values.empty;
  }

  static Object lambda15()
  {
    Registration.Label6.Text("Address");
    return Values.empty;
  }

  static Object lambda16()
  {
    Registration.TextBox5.Hint("Your street and number");
    return Values.empty;
  }

  static Object lambda17()
  {
    Registration.Label7.Text("City");
    return Values.empty;
  }

  static Object lambda18()
  {
    Registration.TextBox6.Hint("Your city");
    return Values.empty;
  }

  static Object lambda19()
  {
    Registration.Label8.Text("Country");
    return Values.empty;
  }

  static Object lambda20()
  {
    Registration.TextBox7.Hint("Your country");
    return Values.empty;
  }

  static Object lambda21()
  {
    Registration.Button1.Text("Register");
    return Values.empty;
  }

  static Object lambda22()
  {
    Registration.Button2.Text("Map");
    return Values.empty;
  }

  static Object lambda23()
  {
    // Selects the bucket named here during setup, before the buttons can trigger any read or
    // write.
    Registration.Firebase_DB1.ProjectBucket("dil");
    return Values.empty;
  }

  static Object lambda24()
  {
    // isEmpty is true only for zero length, so a field holding just spaces counts as filled.
    return Registration.TextBox1.Text().isEmpty();
  }

  static Object lambda25()
  {
    return Registration.TextBox2.Text().isEmpty();
  }

  static Object lambda26()
  {
    return Registration.TextBox3.Text().isEmpty();
  }

  static Object lambda27()
  {
    return Registration.TextBox4.Text().isEmpty();
  }

  static Object lambda28()
  {
    return Registration.TextBox5.Text().isEmpty();
  }

  static Object lambda29()
  {
    return Registration.TextBox6.Text().isEmpty();
  }

  static Object lambda30()
  {
    // The last check, reached only when all six fields before it are filled.
    return Registration.TextBox7.Text().isEmpty();
  }

  static Object lambda31()
  {
    // The title set by this after-creation step is what getTitle returns in the tests.
    Registration.Title("Registration");
    return Values.empty;
  }
}
