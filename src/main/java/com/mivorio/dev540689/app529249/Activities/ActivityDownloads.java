package com.mivorio.dev540689.app529249.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens with its title from the manifest; nothing in the app holds its items yet.
 */
public class ActivityDownloads extends AppCompatActivity {
}
