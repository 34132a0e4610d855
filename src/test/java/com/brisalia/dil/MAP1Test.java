/*
 * Tests the map screen: a valid point loads its map URL, invalid or out-of-range input leaves the
 * start page and shows the ranges alert, and Back finishes the screen.
 */
package com.brisalia.dil;

import static com.brisalia.dil.FormTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MAP1Test
{
  final MAP1 screen = Robolectric.buildActivity(MAP1.class).setup().get();

  /** Types the point and taps Show on map; gives the page the map view was last sent to. */
  String show(String latitude, String longitude)
  {
    view(screen, "Latitude, from -90 to 90").setText(latitude);
    view(screen, "Longitude, from -180 to 180").setText(longitude);
    view(screen, "Show on map").performClick();
    // Index 7 is the web view, since Label1, Label2, TextBox1, Label3, TextBox2, Button1 and
    // Button2 come before it.
    return shadowOf((WebView)Start.views(screen).get(7)).getLastLoadedUrl();
  }

  @Test
  public void validPointIsShown()
  {
    assertEquals("https://www.openstreetmap.org/?mlat=48.85&mlon=-2.5#map=15/48.85/-2.5", show("48.85", "-2.5"));
  }

  @Test
  public void badPointIsReported()
  {
    // 90.5 passes the number pattern but exceeds the latitude maximum of 90, so the page stays the
    // home URL.
    assertEquals("https://www.openstreetmap.org/", show("90.5", "2"));
    assertEquals("Enter a latitude from -90 to 90 and a longitude from -180 to 180.", ShadowToast.getTextOfLatestToast());
    // Clears the recorded toast so the next assertion sees only the second alert.
    ShadowToast.reset();
    // The empty longitude fails the pattern before any parse.
    assertEquals("https://www.openstreetmap.org/", show("45", ""));
    assertEquals("Enter a latitude from -90 to 90 and a longitude from -180 to 180.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backClosesTheScreen()
  {
    view(screen, "Back").performClick();
    assertTrue(screen.isFinishing());
  }
}
