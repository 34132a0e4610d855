// Stand-in for the App Inventor runtime's TextBox: an EditText in the screen's column.
package com.google.appinventor.components.runtime;

import android.widget.EditText;

public class TextBox extends Label
{
  public TextBox(Form container)
  {
    super(container, new EditText(container));
  }

  public String Text()
  {
    return view.getText().toString();
  }

  public void Hint(String hint)
  {
    view.setHint(hint);
  }
}
