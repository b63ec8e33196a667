package rorbin.q.radarview;

public class RadarView {
}
