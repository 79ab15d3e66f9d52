/*
 * Public entry for fetching regions with their zones; the mapped list goes to the given callback,
 * and ICancelApiCallback adds cancellation.
 */
package fs.security.vpn.servermanager;

import fs.security.vpn.callback.ICancelApiCallback;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;

import java.util.List;

public interface IRegionsAndZoneProvider extends ICancelApiCallback {
    void getRegionsAndZones(IVpnCommonHandler iVpnCommonHandler, IVpnClientResponseCallback<List<RegionsWithZonesModel>> mRegionsAndZonesCallback);
}
