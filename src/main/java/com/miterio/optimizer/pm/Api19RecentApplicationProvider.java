package com.miterio.optimizer.pm;

import com.miterio.optimizer.Config;

/**
 * API 19 and below: the running application processes, as on API 21 to 23.
 */
public class Api19RecentApplicationProvider extends Api21RecentApplicationProvider {

    public Api19RecentApplicationProvider(Config config) {
        super(config);
    }
}
