// Stand-in for the host program's API, which its maker does not publish: the properties that
// the host hands to a plug-in's classes when it starts them (only passed through here).
package com.obvezo.framework.common.core;

public class Properties {
}
