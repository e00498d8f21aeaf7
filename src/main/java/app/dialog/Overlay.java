package app.dialog;

/** A dialog laid over the screen's content that leaves a strip at the bottom uncovered. */
public interface Overlay {

  /** The height of the strip left uncovered at the bottom. */
  float getBottomInset();

  /** Called when the overlay has gone. */
  void onClose();
}
