// Stand-in for the host program's API, which its maker does not publish: the values that a
// discrete field takes.
package com.obvezo.framework.common.data;

import java.util.List;

public interface ValidValueDescriptor {

	List<Object> getValues();
}
