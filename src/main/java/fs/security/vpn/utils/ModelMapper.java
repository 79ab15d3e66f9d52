package fs.security.vpn.utils;

/**
 * Maps a server response model to the model the client hands out.
 */
public interface ModelMapper<S, T> {
    T map(S model);
}
