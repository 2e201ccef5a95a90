/*
 * An activity with no code of its own beyond BaseSimpleActivity's destroy signal.
 */
package com.elnora.ydh.agents.ui.activity;

import com.elnora.ydh.agents.base.BaseSimpleActivity;

public class CordovaMainActivity extends BaseSimpleActivity {
}
