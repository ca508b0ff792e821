package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad type: what a listener is told about. */
public interface Ad {
}
