package com.miterio.optimizer.pm;

import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

/**
 * Finds the recently used applications that may be stopped, with their memory use.
 */
public interface RecentApplicationProvider {

    List<ApplicationInformation> getRecentAvailableApplications();
}
