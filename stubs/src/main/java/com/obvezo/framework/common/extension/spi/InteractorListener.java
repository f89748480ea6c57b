// Stand-in for the host program's API, which its maker does not publish: what an
// interactor's messages are handed to.
package com.obvezo.framework.common.extension.spi;

import com.obvezo.framework.common.extension.interaction.InteractorEvent;

public interface InteractorListener {

	void onInteractorEvent(InteractorEvent event);
}
