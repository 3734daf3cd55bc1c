package com.google.android.gms.common.api;

/** Stand-in for a Google Play services API that a client is built with (a sign-in service, not rebuilt here). */
public final class Api {
}
