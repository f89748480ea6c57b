// Stand-in for the host program's API, which its maker does not publish: how a field's
// values are stored.
package com.obvezo.framework.common.data;

public enum StorageType {
	string, integer, real
}
