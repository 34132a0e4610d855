// Stand-in for the App Inventor runtime's Component: what a screen declares and dispatches events for.
package com.google.appinventor.components.runtime;

public interface Component
{
}
