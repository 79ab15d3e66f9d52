/*
 * Converts one API Regions object into a RegionsWithZonesModel. It copies the name, availability
 * and code, and converts each zone with a new ZonesMapper. A null region gives null, and a null
 * zone list gives an empty zones list rather than null. Null zones inside the list map to null
 * entries, which are kept.
 */
package fs.security.vpn.servermanager;

import fs.security.libapiservices.regionsandzonesservice.model.Regions;
import fs.security.libapiservices.regionsandzonesservice.model.Zones;
import fs.security.vpn.utils.ModelMapper;

import java.util.ArrayList;
import java.util.List;

class RegionsWithZonesMapper implements ModelMapper<Regions, RegionsWithZonesModel> {
    @Override
    public RegionsWithZonesModel map(Regions model) {
        if (model != null) {
            RegionsWithZonesModel regionsWithZonesModel = new RegionsWithZonesModel();
            regionsWithZonesModel.setRegionName(model.getRegionName());
            regionsWithZonesModel.setRegionAvailability(model.getRegionAvailability());
            regionsWithZonesModel.setRegionCode(model.getRegionCode());
            List<ZonesModel> zones = new ArrayList<>();
            ZonesMapper mapper = new ZonesMapper();
            if (model.getRegionZones() != null) {
                for (Zones zone : model.getRegionZones()) {
                    ZonesModel zonesModel = mapper.map(zone);
                    zones.add(zonesModel);
                }
            }
            regionsWithZonesModel.setRegionZones(zones);
            return regionsWithZonesModel;
        }
        return null;
    }
}
