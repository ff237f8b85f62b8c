/*
 * The join screen starts this activity for the join and tryout actions.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.support.v7.app.AppCompatActivity;

public class LoadingActivity extends AppCompatActivity {
}
