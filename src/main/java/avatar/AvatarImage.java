package avatar;

/** A round avatar of the given side that shows one player's avatar and frame. */
public class AvatarImage extends RotationActor {

    public AvatarImage(float size, String avatar, int frame) {
        super(size);
        setRounded(true);
        setAvatar(avatar, frame);
    }

    /** The frame of a subscription tier (see RotationActor.frameOf). */
    public AvatarImage(float size, String avatar, String tier) {
        this(size, avatar, frameOf(tier));
    }
}
