package fs.security.libapiservices.userroleservice;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * An interface to contain the api path variable of get user role rest API of the server.
 */
public interface IUserRoleService {

    /**
     * A path variable to get the user role
     */
    String PATH_USER_GET_USER_ROLE = "user/getUserRole";

    /**
     * This path is resolved by Retrofit against the base url given to createService.
     */
    @GET(PATH_USER_GET_USER_ROLE)
    Call<UserRoleResponse> getUserRole();

}
