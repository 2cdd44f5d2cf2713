package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (web page, file list): an AppCompatActivity; the screens add
 * their own window setup.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
