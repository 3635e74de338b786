package unnamed;

/** Marker implemented by the kolektif result screens (KolektifCek, KolektifBayar); it declares nothing. */
public interface ScreenListener {
}
