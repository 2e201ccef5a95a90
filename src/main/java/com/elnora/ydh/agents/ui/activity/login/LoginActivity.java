/*
 * Declares an activity with no members of its own, so all its behavior comes from
 * BaseSimpleActivity.
 */
package com.elnora.ydh.agents.ui.activity.login;

import com.elnora.ydh.agents.base.BaseSimpleActivity;

public class LoginActivity extends BaseSimpleActivity {
}
