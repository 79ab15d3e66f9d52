/*
 * Converts one API Zones object into a ZonesModel, copying the name, code, availability, latency
 * and latency unit one by one; a null input returns null.
 */
package fs.security.vpn.servermanager;

import fs.security.libapiservices.regionsandzonesservice.model.Zones;
import fs.security.vpn.utils.ModelMapper;

public class ZonesMapper implements ModelMapper<Zones, ZonesModel> {

    @Override
    public ZonesModel map(Zones model) {
        if (model != null) {
            ZonesModel zonesModel = new ZonesModel();
            zonesModel.setLatency(model.getLatency());
            zonesModel.setLatencyUnit(model.getLatencyUnit());
            zonesModel.setZoneAvailability(model.getZoneAvailability());
            zonesModel.setZoneCode(model.getZoneCode());
            zonesModel.setZoneName(model.getZoneName());
            return zonesModel;
        }
        return null;
    }
}
