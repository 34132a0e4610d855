// Stand-in for the App Inventor runtime's Form: the Activity behind a screen. Its onCreate shows a
// vertical column that the components add their views to, then runs the screen's $define.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public abstract class Form extends Activity
{
  private LinearLayout column;

  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
    $define();
  }

  public abstract void $define();

  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  public void Title(String title)
  {
    setTitle(title);
  }

  <V extends View> V $add(V view)
  {
    column.addView(view);
    return view;
  }
}
