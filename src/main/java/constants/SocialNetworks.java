package constants;

/**
 * The networks an account can attach. The constant names are what getActiveNetworks returns.
 */
public enum SocialNetworks {
    Facebook,
    Vkontakte
}
