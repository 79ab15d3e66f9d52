/*
 * Converts a past traffic stats API response into a PastTrafficStatsModel, copying byte received
 * and sent values for past and total consumption into two separate TrafficStatsModel objects.
 */
package fs.security.vpn.trafficstatmanager;

import fs.security.libapiservices.pasttrafficstatsservice.UserTrafficStatsResponse;
import fs.security.vpn.utils.ModelMapper;

class UserPastTrafficStatsMapper implements ModelMapper<UserTrafficStatsResponse, PastTrafficStatsModel> {

    @Override
    public PastTrafficStatsModel map(UserTrafficStatsResponse response) {
        PastTrafficStatsModel pastTrafficStatsModel = null;
        // A null response yields null, which TrafficStatsProvider reports as a mapping error
        // instead of a success.
        if (response != null) {
            pastTrafficStatsModel = new PastTrafficStatsModel();
            TrafficStatsModel trafficStatsModel = new TrafficStatsModel();
            trafficStatsModel.setByteRecieved(response.getPastConsumption().getByteReceived());
            trafficStatsModel.setByteSent(response.getPastConsumption().getByteSent());
            pastTrafficStatsModel.setPastConsumption(trafficStatsModel);

            // A fresh instance is needed so past and total entries don't share one object and
            // overwrite each other.
            trafficStatsModel = new TrafficStatsModel();
            trafficStatsModel.setByteRecieved(response.getTotalConsumption().getByteReceived());
            trafficStatsModel.setByteSent(response.getTotalConsumption().getByteSent());
            pastTrafficStatsModel.setTotalConsumption(trafficStatsModel);
        }

        return pastTrafficStatsModel;
    }
}
