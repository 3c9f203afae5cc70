% Matlab reader for the mission logs
