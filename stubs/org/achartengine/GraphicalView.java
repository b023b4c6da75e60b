/*
 * Unlike AChartEngine's view, which hands drawing to a chart and its renderer, this one draws by
 * itself, so series, grid and pan are set on the view directly.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Small working replacement for the AChartEngine chart view, which no registry serves: a View that
 * draws the series given to it as lines over the point index, with a legend, the highest value
 * on the y axis, optional grid lines, and horizontal dragging when pan is enabled.
 */
public class GraphicalView extends View
{
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<double[]> series = new ArrayList<double[]>();
	private final ArrayList<Integer> colors = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean showXGrid = true;
	private boolean showYGrid = true;
	private boolean panEnabled;
	private float panOffset;
	private float lastTouchX;

	/**
	 * AChartEngine's constructor also takes the chart to draw, but this one takes only the context
	 * and starts with no series.
	 */
	public GraphicalView(Context context)
	{
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(11 * density);
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * Adds a line; point i is drawn at x position i
	 */
	public void addSeries(String title, double[] values, int color)
	{
		titles.add(title);
		series.add(values);
		colors.add(color);
		invalidate();
	}

	public int getSeriesCount()
	{
		return series.size();
	}

	public double[] getSeries(int index)
	{
		return series.get(index);
	}

	public void setShowGrid(boolean showXGrid, boolean showYGrid)
	{
		this.showXGrid = showXGrid;
		this.showYGrid = showYGrid;
		invalidate();
	}

	public void setPanEnabled(boolean panEnabled)
	{
		this.panEnabled = panEnabled;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		float left = 36 * density;
		float top = 20 * density;
		float right = getWidth() - 8 * density;
		float bottom = getHeight() - 8 * density;
		int points = 0;
		double max = 1;

		for (double[] values : series)
		{
			points = Math.max(points, values.length);
			for (double value : values)
			{
				max = Math.max(max, value);
			}
		}

		// All points fit the width; with pan enabled they keep a minimum spacing and are dragged
		float step = points > 1 ? (right - left) / (points - 1) : 0;
		if (panEnabled)
		{
			step = Math.max(step, 24 * density);
			panOffset = Math.max(Math.min(panOffset, 0), Math.min(0, right - left - step * (points - 1)));
		}

		// Axes, grid and the highest value
		paint.setStrokeWidth(1);
		paint.setColor(Color.GRAY);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		for (int i = 1; showYGrid && i <= 4; i++)
		{
			float y = bottom - (bottom - top) * i / 4;
			canvas.drawLine(left, y, right, y, paint);
		}
		for (int i = 0; showXGrid && i < points; i++)
		{
			float x = left + panOffset + step * i;
			if (x >= left && x <= right)
			{
				canvas.drawLine(x, top, x, bottom, paint);
			}
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawText(String.valueOf(Math.round(max)), 2 * density, top + paint.getTextSize(), paint);

		float legendX = left;
		for (int s = 0; s < series.size(); s++)
		{
			double[] values = series.get(s);
			paint.setColor(colors.get(s));

			// Legend along the top
			canvas.drawText(titles.get(s), legendX, top - 6 * density, paint);
			legendX += paint.measureText(titles.get(s)) + 12 * density;

			// The line, clipped to the plot area
			paint.setStrokeWidth(2 * density);
			canvas.save();
			canvas.clipRect(left, top, right, bottom + density);
			for (int i = 0; i < values.length; i++)
			{
				float x = left + panOffset + step * i;
				float y = (float) (bottom - (bottom - top) * values[i] / max);
				canvas.drawCircle(x, y, 2 * density, paint);
				if (i > 0)
				{
					canvas.drawLine(x - step, (float) (bottom - (bottom - top) * values[i - 1] / max), x, y, paint);
				}
			}
			canvas.restore();
			paint.setStrokeWidth(1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!panEnabled)
		{
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			panOffset += event.getX() - lastTouchX;
			invalidate();
		}
		lastTouchX = event.getX();
		return true;
	}
}
