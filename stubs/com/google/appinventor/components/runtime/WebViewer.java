// Stand-in for the App Inventor runtime's WebViewer: an android.webkit.WebView in the screen's
// column. It only loads pages; under Robolectric the WebView records the page it was sent to.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer implements Component
{
  private final WebView view;

  public WebViewer(Form container)
  {
    view = container.$add(new WebView(container));
  }

  public void HomeUrl(String url)
  {
    view.loadUrl(url);
  }

  public void GoToUrl(String url)
  {
    view.loadUrl(url);
  }
}
