package com.brisalia.dil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric, its Android host here: launches the launcher activity that the
 * manifest names and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
  @Test
  public void start() throws Exception
  {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brisalia.dil");
    Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    System.out.println("[" + screen.getTitle() + "]");
    for (View view : views(screen))
    {
      String shown = "";
      if (view instanceof TextView)
      {
        TextView text = (TextView)view;
        shown = text.length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
      }
      System.out.println(view.getClass().getSimpleName() + ": " + shown);
    }
  }

  /** The views in the screen's column, top to bottom. */
  static List<View> views(Activity screen)
  {
    ViewGroup column = (ViewGroup)((ViewGroup)screen.findViewById(android.R.id.content)).getChildAt(0);
    List<View> views = new ArrayList<>();
    for (int i = 0; i < column.getChildCount(); i++)
      views.add(column.getChildAt(i));
    return views;
  }
}
