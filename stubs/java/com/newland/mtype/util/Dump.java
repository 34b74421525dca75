// Stand-in for the card-reader SDK com.newland.mtype: imported by the app, never used.
package com.newland.mtype.util;

public class Dump {
}
