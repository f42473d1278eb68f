// Stand-in for the host framework (com.tridium.ui), written from what the project calls.
package com.tridium.ui;

/** Ties widgets to their bindings while a page is shown. */
public class Binder
{
}
