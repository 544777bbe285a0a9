package unnamed;

/**
 * What the empty-home tip asks of the home list.
 */
public interface HomeEmptyPresenter {

    void addDevice();
}
