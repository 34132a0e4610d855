/*
 * Drives the Registration screen under Robolectric by filling its text boxes and tapping its
 * buttons. It then checks the latest Toast, the in-memory "dil" bucket of FirebaseDB, and which
 * activity was started next. JUnit builds a fresh screen for each test.
 */
package com.brisalia.dil;

import static com.brisalia.dil.FormTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.appinventor.components.runtime.FirebaseDB;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest
{
  static final String[] ANN = { "Ann", "Lee", "555 0101", "ann@example.org", "1 High Street", "Leeds", "UK" };
  /**
   * The entry is keyed by the first name and holds the other six fields; subList(1, 7) drops index
   * 0.
   */
  static final Map<String, Object> ANN_STORED = Map.of("Ann", List.of(ANN).subList(1, 7));
  final Registration screen = Robolectric.buildActivity(Registration.class).setup().get();

  @Before
  public void emptyDatabase()
  {
    // buckets is static and lasts the whole process, so without this a record from an earlier test
    // would make "Ann" look already taken.
    FirebaseDB.buckets.clear();
  }

  /** Types the details into the text boxes, top to bottom, and taps Register. */
  void register(String... details)
  {
    int next = 0;
    // Text boxes take the details in column order; passing fewer details than boxes throws.
    for (View view : Start.views(screen))
      if (view instanceof EditText)
        ((EditText)view).setText(details[next++]);
    view(screen, "Register").performClick();
  }

  @Test
  public void newNameIsStored()
  {
    register(ANN);
    assertEquals("Registration successful.", ShadowToast.getTextOfLatestToast());
    assertEquals(ANN_STORED, FirebaseDB.buckets.get("dil"));
  }

  @Test
  public void registeredNameIsRefused()
  {
    register(ANN);
    register("Ann", "Other", "555 0202", "other@example.org", "2 Low Road", "York", "UK");
    assertEquals("This name is already registered.", ShadowToast.getTextOfLatestToast());
    assertEquals(ANN_STORED, FirebaseDB.buckets.get("dil"));
  }

  @Test
  public void emptyFieldIsReported()
  {
    register("Ann", "Lee", "555 0101", "ann@example.org", "1 High Street", "", "UK");
    assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
    // Either StoreValue or GetTagList would create the bucket, so this holds only if neither ran.
    assertTrue(FirebaseDB.buckets.isEmpty());
  }

  @Test
  public void mapOpensMap1()
  {
    view(screen, "Map").performClick();
    assertEquals(MAP1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
