// Stand-in for the App Inventor runtime's Button: an android.widget.Button in the screen's column;
// a tap fires Click through EventDispatcher.
package com.google.appinventor.components.runtime;

public class Button extends Label
{
  public Button(Form container)
  {
    super(container, new android.widget.Button(container));
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
  }
}
