/*
 * A MeasurementClient task that, when executed, forwards its Bundle to the client's service
 * through setConditionalUserProperty, passing the enabled value.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetUserPropertyTask extends MeasurementClient.UserPropertyTask {
	public final MeasurementClient client;
	public final Bundle params;

	public SetUserPropertyTask(MeasurementClient client, Bundle params) {
		client.super(true);
		this.client = client;
		this.params = params;
	}

	@Override
	public final void execute() throws RemoteException {
		client.service.setConditionalUserProperty(params, enabled);
	}
}
