// Stand-in for the App Inventor runtime's Label: a TextView in the screen's column. Button and
// TextBox build on it with their own views.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label implements Component
{
  final TextView view;

  public Label(Form container)
  {
    this(container, new TextView(container));
  }

  Label(Form container, TextView view)
  {
    this.view = container.$add(view);
  }

  public void Text(String text)
  {
    view.setText(text);
  }
}
