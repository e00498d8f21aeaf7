package base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import assets.AssetReader;
import core.AppContext;

/**
 * Table base. setColumns(n) records how many cells a row holds (the callers start each row
 * themselves); setSpacing sets the space between cells. The rebuild hook runs the first time the table reaches a stage.
 */
public class BaseTable extends Table {

    protected AppContext app;
    /** The application's asset reader. */
    protected AssetReader resources;
    protected boolean ready;

    private int columns;
    private int cellsInRow;

    public BaseTable() {
        app = AppContext.getInstance();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSpacing(int spacing) {
        defaults().space(spacing);
    }

    @Override
    public <T extends Actor> Cell<T> add(T actor) {
        Cell<T> cell = super.add(actor);
        cellsInRow++;
        return cell;
    }

    /** Adds the actor in a new cell; the same as add(actor). */
    public <T extends Actor> Cell<T> addCell(T actor) {
        return add(actor);
    }

    @Override
    public Cell row() {
        cellsInRow = 0;
        return super.row();
    }

    /** Hook run once, when the table is first shown. */
    protected void rebuild() {
    }

    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        super.setStage(stage);
        if (stage != null && !ready) {
            ready = true;
            resources = app != null ? app.getAssets() : null;
            rebuild();
        }
    }
}
