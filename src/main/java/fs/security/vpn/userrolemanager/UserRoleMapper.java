package fs.security.vpn.userrolemanager;

import fs.security.libapiservices.userroleservice.UserRoleResponse;
import fs.security.vpn.utils.ModelMapper;

/**
 * The server sends the feature flags as 1/0. A null response maps to null.
 */
class UserRoleMapper implements ModelMapper<UserRoleResponse, UserRoleModel> {

    @Override
    public UserRoleModel map(UserRoleResponse response) {
        if (response == null) {
            return null;
        }
        UserRoleModel model = new UserRoleModel();
        model.setAdblockerEnabled(response.getEnableAdblock() == 1);
        model.setDataCompressionEnabled(response.getEnableCompress() == 1);
        return model;
    }
}
