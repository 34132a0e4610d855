/*
 * Tests the Registration screen's setup, the argument checks of its Scheme-callable procedures,
 * and how dispatchEvent accepts or refuses events, with Robolectric starting a real screen.
 */
package com.brisalia.dil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.appinventor.components.runtime.EventDispatcher;

import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A screen's start, its procedures as Scheme calls them, and its event dispatch. */
@RunWith(RobolectricTestRunner.class)
public class FormTest
{
  /**
   * JUnit builds a fresh instance for each test, so each test gets a new screen; the title check
   * shows $define has run by the time setup() returns.
   */
  final Registration screen = Robolectric.buildActivity(Registration.class).setup().get();

  /** The view in the screen's column that shows this text or hint. */
  static TextView view(Activity screen, String textOrHint)
  {
    // Matches either the shown text or the hint, so labels, buttons and text boxes can all be
    // found by what the user sees.
    for (View view : Start.views(screen))
      if (view instanceof TextView && (textOrHint.equals(((TextView)view).getText().toString()) || textOrHint.equals(((TextView)view).getHint())))
        return (TextView)view;
    throw new AssertionError("nothing shows " + textOrHint);
  }

  @Test
  public void startsWithComponentsCreatedAndSetUp()
  {
    assertEquals("Registration", screen.getTitle());
    // Eight labels, seven text boxes and two buttons make the 17 views.
    assertEquals(17, Start.views(screen).size());
    assertSame(screen.Button1, screen.lookupInFormEnvironment(Symbol.valueOf("Button1")));
    assertSame(screen, screen.lookupInFormEnvironment(Symbol.valueOf("Registration")));
    view(screen, "Your country");
    view(screen, "Map");
  }

  @Test
  public void proceduresCheckTheirArguments() throws Throwable
  {
    // For a name that is not bound, the one-argument call gives #f and the two-argument call gives
    // the supplied default.
    assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.applyN(Symbol.valueOf("Nothing")));
    assertEquals("none", screen.lookup$Mnin$Mnform$Mnenvironment.applyN(Symbol.valueOf("Nothing"), "none"));
    // A String where a Symbol is needed is rejected, and the message names argument 1 and the
    // procedure.
    WrongType wrongType = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.applyN("Button1"));
    assertTrue(wrongType.getMessage().startsWith("argument 1 to 'lookup-in-form-environment'"));
    wrongType = assertThrows(WrongType.class, () -> screen.dispatchEvent.applyN(screen, "Button1", "Click", new Object[0]));
    assertTrue(wrongType.getMessage().startsWith("argument 2 to 'dispatchEvent'"));
    // send-error takes exactly one argument, so calling it with none fails with a message naming
    // the procedure.
    IllegalArgumentException wrongCount = assertThrows(IllegalArgumentException.class, () -> screen.send$Mnerror.applyN());
    assertTrue(wrongCount.getMessage().contains("'send-error'"));
  }

  @Test
  public void dispatchEventRefusesAnotherComponentOrEvent()
  {
    // Button2 is not the object bound as Button1, so the identity check refuses it.
    assertFalse(screen.dispatchEvent(screen.Button2, "Button1", "Click", new Object[0]));
    // No Button1$LongClick is bound, so the handler lookup gives #f.
    assertFalse(screen.dispatchEvent(screen.Button1, "Button1", "LongClick", new Object[0]));
  }

  @Test
  public void handlerErrorReachesTheUser()
  {
    // The string is not a List, so the handler's cast fails; dispatch still reports true, and the
    // failure text reaches a toast.
    assertTrue(EventDispatcher.dispatchEvent(screen.Firebase_DB1, "TagList", "no list"));
    assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot be cast"));
  }
}
