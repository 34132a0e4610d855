// Stand-in for the App Inventor runtime's EventDispatcher: screens register the (component name,
// event name) pairs they handle, and an event that a component fires goes to each screen
// registered for it, which checks that the name is bound to that very component.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher
{
  private static final List<Object[]> registrations = new ArrayList<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName)
  {
    registrations.add(new Object[] { form, componentName, eventName });
  }

  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    boolean handled = false;
    for (Object[] registration : registrations)
      if (registration[2].equals(eventName))
        handled |= ((Form)registration[0]).dispatchEvent(component, (String)registration[1], eventName, args);
    return handled;
  }
}
