// Stand-in for the StartApp ad type, which no registry serves.
package com.startapp.android.publish;

public class Ad {
}
