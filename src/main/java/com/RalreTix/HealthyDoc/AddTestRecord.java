package com.RalreTix.HealthyDoc;

import android.app.Activity;

public class AddTestRecord extends Activity {
}
