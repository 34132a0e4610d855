// Stand-in for the App Inventor runtime's Notifier: ShowAlert shows its message in a Toast.
package com.google.appinventor.components.runtime;

import android.widget.Toast;

public class Notifier implements Component
{
  private final Form form;

  public Notifier(Form container)
  {
    form = container;
  }

  public void ShowAlert(String notice)
  {
    Toast.makeText(form, notice, Toast.LENGTH_LONG).show();
  }
}
