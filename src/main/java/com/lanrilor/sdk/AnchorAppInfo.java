/*
 * Two arrays matched by index: the anchor packages, in the order they are searched, and the
 * display names used in log messages.
 */
package com.lanrilor.sdk;

public abstract class AnchorAppInfo
{
    public static final String[] ANCHOR_PACKAGES = { "com.lanrilor.androidagent", "com.lanrilor.vmworkspace", "com.lanrilor.androidagent.connect", "com.lanrilor.workspace", "com.lanrilor.workspace.connect" };
    public static final String[] ANCHOR_LABELS = { "Agent", "Workspace ONE", "Agent(Connect)", "Workspace", "Workspace(Connect)" };
}
