package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of MyStats and SelectAPIDrop: an AppCompatActivity, so both get the theme's action
 * bar and their title.
 */
public class BaseActivity extends AppCompatActivity {
}
