package items;

import profile.Profile;

/** Which catalog items an editor shows: those whose pictures the editor's asset profile holds. */
public final class ItemFilter {

    private ItemFilter() {
    }

    public static boolean matches(AvatarItem item, Profile profile) {
        return profile == null || profile.getPaths().contains(ItemCatalog.ATLAS, false);
    }
}
